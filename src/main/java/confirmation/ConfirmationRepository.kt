/*
 * Holds a network client and its options; it defines no methods.
 */
package confirmation

import network.NetworkClient
import network.NetworkOptions

class ConfirmationRepository(val client: NetworkClient, val options: NetworkOptions)
