/*
 * Empty class with no members beyond the default constructor.
 */
package com.cms.common.gif;

public class ResourceStub
{
}
