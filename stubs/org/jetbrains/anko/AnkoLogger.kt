// Stand-in for Anko (org.jetbrains.anko): the logger marker interface; no logging call of it is used.
package org.jetbrains.anko

interface AnkoLogger
