package com.pelrarex.Base.presentationlogic.joinmeeting
