package com.ralnoren.core.businesslogic.calendar
