package com.pelrarex.Base.presentationlogic.settings.version
