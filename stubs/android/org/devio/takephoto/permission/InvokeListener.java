// Stand-in for org.devio.takephoto.permission.InvokeListener (takephoto), written for this project from its callers.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
