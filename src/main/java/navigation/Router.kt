/*
 * Lets this package refer to Cicerone's router simply as Router.
 */
package navigation

typealias Router = com.github.terrakok.cicerone.Router
