/*
 * Marks a container that exposes a SquireNavigator for its flow.
 */
package com.privovik.common.presentation.fragments.flow

interface FlowContainer {
    val navigator: SquireNavigator
}
