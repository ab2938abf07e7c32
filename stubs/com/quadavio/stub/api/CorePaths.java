/*
 * Part of the API stand-in (see ApiStub): the paths the core and the start use.
 */
package com.quadavio.stub.api;

final class CorePaths {

	private CorePaths() {
	}

	static void register(ApiStub stub) {
	}
}
