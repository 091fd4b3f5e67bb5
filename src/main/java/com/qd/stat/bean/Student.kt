/*
 * Constructor properties whose @Expose and @SerializedName are placed on the backing fields, where
 * Gson reads them.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class Student(
    @field:Expose @field:SerializedName("name") var name: String,
    @field:Expose
    @field:SerializedName("age") var age: Int
)
