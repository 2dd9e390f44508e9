/*
 * Holds a network client and network options, both readable from outside.
 */
package verification

import network.NetworkClient
import network.NetworkOptions

class VerificationRepository(val client: NetworkClient, val options: NetworkOptions)
