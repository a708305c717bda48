/*
 * Wraps one list of WordBean entries as a single test group body.
 */
package com.brarero.protocol.bean

data class WordTestGroupBean(
    val list: List<WordBean>
)
