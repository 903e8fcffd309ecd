/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.videopioneer.search;

class SearchPlaceholder {
}
