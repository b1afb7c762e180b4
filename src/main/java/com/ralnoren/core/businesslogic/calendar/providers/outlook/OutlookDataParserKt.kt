package com.ralnoren.core.businesslogic.calendar.providers.outlook
