/*
 * Defines a class holding one read-only Boolean, isLogin, fixed at construction.
 */
package com.zalratec.vmnovel.data.entity

class LoginInOrOutEvent(val isLogin: Boolean)
