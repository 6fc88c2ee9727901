// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging, which
// Maven Central does not serve): only the type, which the app's message handlers take and do not read.
package com.google.firebase.messaging

class RemoteMessage
