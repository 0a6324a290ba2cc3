/*
 * Failure kinds carried by StorageResult.Error from downloading and unzipping.
 */
package com.telriro.storagehelper.utils

enum class ErrorType {
    UNKNOWN_ERROR,
    INVALID_URL_ERROR,
    NETWORK_CONNECTION_ERROR,
    ZIP_PASSWORD_ERROR,
    ZIP_FILE_ERROR
}
