// Stand-in for AndroidX AppCompatActivity (obfuscated j.h), the app's activity base.
package j

open class h : d.h()
