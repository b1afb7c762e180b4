/*
 * A closed set of poll states, each a singleton compared by identity.
 */
package com.rensatia.events.inevent.polling

sealed class PollStatus {
    object Active : PollStatus()
    object Running : PollStatus()
    object Completed : PollStatus()
}
