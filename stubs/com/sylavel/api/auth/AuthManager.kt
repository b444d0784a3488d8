// Stand-in: the sign-in service is not reachable from this build, so this AuthManager never signs
// anyone in. Every instance reports SIGNED_OUT and logs who asked.
package com.sylavel.api.auth

import android.content.Context
import android.util.Log

class AuthManager private constructor(private val appContext: Context) {

    /** Whether a reader is signed in. */
    enum class AuthState { SIGNED_IN, SIGNED_OUT }

    /** No sign-in ever happens in the stand-in, so the state is always [AuthState.SIGNED_OUT]. */
    fun getAuthState(): AuthState {
        Log.d(TAG, "auth state asked for by ${appContext.packageName}: signed out (stand-in)")
        return AuthState.SIGNED_OUT
    }

    companion object {
        private const val TAG = "AuthManager"

        @Volatile
        private var instance: AuthManager? = null

        /** One manager per process, kept with the application context. */
        @JvmStatic
        fun getInstance(context: Context): AuthManager =
            instance ?: synchronized(this) {
                instance ?: AuthManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
