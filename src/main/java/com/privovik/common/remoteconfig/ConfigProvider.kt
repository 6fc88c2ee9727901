package com.privovik.common.remoteconfig

/**
 * The app's remote configuration. Smallest form written for the home flow, whose fragments have it
 * injected but read none of its members yet.
 */
interface ConfigProvider
