/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.videopioneer.ona.manager;

class EmptyHolder {

}
