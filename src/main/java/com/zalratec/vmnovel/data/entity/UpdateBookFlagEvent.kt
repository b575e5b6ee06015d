/*
 * Defines a class without fields or behaviour, so instances carry no payload.
 */
package com.zalratec.vmnovel.data.entity

class UpdateBookFlagEvent
