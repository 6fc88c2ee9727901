/*
 * Room column groups for a name and a photo, every part nullable.
 */
package com.privovik.squire.data.features.common.storage

data class NameEmbeddedEntity(val firstName: String?, val lastName: String?)

data class PhotoEmbeddedEntity(val url: String?, val thumbnailUrl: String?)
