package com.pelrarex.Base.presentationlogic.meeting.telehealth
