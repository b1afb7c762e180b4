package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat
