/*
 * A stateless class with no members; instances differ only by identity.
 */
package returnurl

class DefaultReturnUrl
