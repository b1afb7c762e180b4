package com.pelrarex.Base.presentationlogic.calendar
