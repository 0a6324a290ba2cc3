/*
 * Selects which host the storage helper builds download URLs against.
 */
package com.telriro.storagehelper

/** Where the Space or Bucket is hosted: Google Cloud Storage or DigitalOcean Spaces. */
enum class HostingService {
    GCS,
    DIGITAL_OCEAN_SPACES
}
