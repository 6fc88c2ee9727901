/*
 * Makes navigation.FragmentScreenSpec usable under the screens package name as well.
 */
package screens

typealias FragmentScreenSpec = navigation.FragmentScreenSpec
