package com.telriro.premiumhelper.util

/** Stand-in for the ad service's load result: a loaded value or a failure. */
sealed class AdResult<out T> {
    data class Success<out T>(val value: T) : AdResult<T>()
    data class Failure(val error: String) : AdResult<Nothing>()
}
