package com.rensatia.contact.contactprovider
