package net

// Retrofit's generic call types, fixed to plain arguments so Kotlin classes can implement them.
typealias Call = retrofit2.Call<Any?>

/**
 * Adapts a call of any response type to any returned type.
 */
typealias CallAdapter = retrofit2.CallAdapter<Any?, Any>
