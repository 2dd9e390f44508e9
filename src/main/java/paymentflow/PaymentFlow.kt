package paymentflow

import g.g_2
import hosts.AuthHost

class PaymentFlowAuthenticator {
    var launcher: g_2? = null
}

/** Starts the flow through [launcher], or through [host] when there is no launcher. */
class PaymentFlowStarter private constructor(val launcher: g_2?, val host: AuthHost?) {
    constructor(launcher: g_2) : this(launcher, null)
    constructor(host: AuthHost) : this(null, host)
}
