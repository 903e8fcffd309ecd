/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.videopioneer.ona.model;

class PlaceholderModel2 {
}
