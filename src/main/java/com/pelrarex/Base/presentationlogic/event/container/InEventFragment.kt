package com.pelrarex.Base.presentationlogic.event.container
