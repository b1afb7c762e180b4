package com.ralnoren.core.businesslogic.network.api
