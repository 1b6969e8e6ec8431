/*
 * Declares a package-private class with no members.
 */
package com.zenriria.lordganeshphotodp;

class EmptyPlaceholder {
}
