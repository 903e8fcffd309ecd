/*
 * Package-private class with no members or behaviour.
 */
package com.tencent.videopioneer.ona.model;

class PlaceholderModel {

}
