/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.rong.push.core;

class MessageTypeSwitchMap {
}
