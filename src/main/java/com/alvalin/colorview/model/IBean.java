/*
 * Empty generic abstract base; Item extends it with itself as the type argument.
 */
package com.alvalin.colorview.model;

public abstract class IBean <T> {
}
