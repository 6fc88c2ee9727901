/*
 * Lets navigation code refer to the common app navigator as ContainerNavigator.
 */
package navigation

typealias ContainerNavigator = com.privovik.common.presentation.navigation.SquireAppNavigator
