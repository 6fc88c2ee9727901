/*
 * Toothpick module for the auth home screen whose body adds no bindings.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import toothpick.config.Module

class AuthHomeModule(fragment: AuthHomeFragment) : Module()
