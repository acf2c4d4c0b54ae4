/*
 * An empty FileProvider subclass that gives the app its own provider class while keeping the
 * androidx behaviour unchanged.
 */
package com.elteto.unitycallasjar;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
