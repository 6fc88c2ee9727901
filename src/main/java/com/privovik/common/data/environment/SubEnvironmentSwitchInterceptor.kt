package com.privovik.common.data.environment

import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class SubEnvironmentSwitchInterceptor @Inject constructor(val environment: Environment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request host is a sub environment key; replace it with that sub environment's real host
        val host = chain.request().url.host
        // Hosts that match no key go out unchanged.
        val subEnvironment = environment.subEnvironments.find { it.key == host }

        if (subEnvironment != null) {
            val urlBuilder = chain.request().url.newBuilder()
            // Only the host changes, so the path and query stay; in Demo, squire-tokens/a becomes
            // tokens-demo-1.backend.example/a. A host given as a URL ("http://127.0.0.1:8080", a
            // local stand-in) brings its scheme and port too.
            val target = subEnvironment.host.toHttpUrlOrNull()
            if (target != null) urlBuilder.scheme(target.scheme).host(target.host).port(target.port)
            else urlBuilder.host(subEnvironment.host)
            val newUrl = urlBuilder.build()

            val requestBuilder = chain.request().newBuilder()
            val request = requestBuilder.url(newUrl).build()

            return chain.proceed(request)
        } else {
            return chain.proceed(chain.request())
        }
    }
}
