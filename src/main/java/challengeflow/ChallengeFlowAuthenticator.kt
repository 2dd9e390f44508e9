/*
 * Holds one mutable launcher reference, null until a caller sets it.
 */
package challengeflow

import g.g_2

class ChallengeFlowAuthenticator {
    var launcher: g_2? = null
}
