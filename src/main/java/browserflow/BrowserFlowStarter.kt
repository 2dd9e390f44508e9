package browserflow

import g.g_2
import hosts.AuthHost

/** Starts the browser flow through [launcher], or through [host] when there is no launcher. */
class BrowserFlowStarter private constructor(val launcher: g_2?, val host: AuthHost?) {
    constructor(launcher: g_2) : this(launcher, null)
    constructor(host: AuthHost) : this(null, host)
}
