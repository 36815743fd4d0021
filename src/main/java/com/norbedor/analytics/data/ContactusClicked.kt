/*
 * Records a contact-us click with no payload beyond its eventId, which is looked up under the same
 * name as the EventDetail.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class ContactusClicked(
    val eventId: Int? = EventIdMap.eventIds["Contact us Clicked"],
):EventDetail("Contact us Clicked")
