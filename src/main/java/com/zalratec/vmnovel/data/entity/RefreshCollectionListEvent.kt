/*
 * Defines an empty class with no properties, constructor parameters or methods.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCollectionListEvent
