/*
 * An empty class; ViewModelLookup passes an instance to the factory's create.
 */
package extras

class ViewModelExtras
