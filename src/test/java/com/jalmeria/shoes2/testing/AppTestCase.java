package com.jalmeria.shoes2.testing;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Base of the Robolectric tests: each test gets a fresh backend replacement (seed data) with the
 * app pointed at it and RxJava synchronous. Call TestSupport.login() to act as the seed employee.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend();
    }
}
