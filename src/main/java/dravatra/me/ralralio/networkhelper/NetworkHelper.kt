/*
 * Fetches channel, about, social, announcement and service-name data from the Firebase Realtime
 * Database using one-shot listeners. Results come back asynchronously through
 * NetworkResponseDelegate, tagged with the caller's NetworkEnum. The channel list and the service
 * names are also cached in shared mutable collections on this object, and each fetch clears its
 * collection before refilling it. Until a channel fetch completes, getNetworkNames returns an
 * empty or stale list. Service names are fetched without a delegate, so callers read serviceName
 * afterwards.
 */
package dravatra.me.ralralio.networkhelper

import android.content.Context
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import dravatra.me.ralralio.model.NetworkItem
import dravatra.me.ralralio.model.SharedPreferenceHelper
import dravatra.me.ralralio.model.SocialItem

object NetworkHelper {

  /**
   * Cleared and refilled by each channel fetch; callers get copies via toList.
   */
  var networkItems: MutableCollection<NetworkItem> = mutableListOf()

  /**
   * Filled only by getServicesNameFromFirebase, and left unchanged if that read is cancelled.
   */
  var serviceName: MutableCollection<String> = mutableListOf()

  /**
   * Reads "Networks" once. Unlike the other fetches, this one names its database URL explicitly. A
   * cancelled read prints the error and hands it to the delegate's onError.
   */
  fun getNetworkDataFromFirebase(delegate: NetworkResponseDelegate, requestType: NetworkEnum, context: Context) {
    val firebaseDB =
      FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com")
    
    val ref = firebaseDB.reference
    val networksRef = ref.child("Networks")
    val listener = object : ValueEventListener {
      override fun onCancelled(dataError: DatabaseError) {
        println(dataError)
        delegate.onError(requestType, dataError)
      }

      override fun onDataChange(data: DataSnapshot) {
        // Clearing first keeps a repeated fetch from appending duplicates.
        networkItems.clear()
        for (dataSnapshot in data.children) {
          Log.e("Alex 1", "onDataChange: $dataSnapshot")
          val item = dataSnapshot.getValue(NetworkItem::class.java)
          // isFeatured is read from the raw map as a String. Only "Y" or "y" sets the flag; any
          // other value or a missing key leaves it false.
          val value = dataSnapshot.value as HashMap<*, *>
          val isFeatured = value["isFeatured"] as String?
          if (isFeatured.equals("Y") || isFeatured.equals("y")) {
            item?.isFeatured = true
          }
          val network = item?.networkName
          item?.let {
            // An item is marked favourite when its networkName is saved in shared preferences.
            network?.let {
              val isStringPresent =
                SharedPreferenceHelper.isStringPresent(context, network)
              if (isStringPresent) {
                item.isFavourite = true
              }
            }
          }
          networkItems.add(item as NetworkItem)
        }
        Log.e("Alex", "onDataChange: $networkItems")
        // A copy is passed so the next fetch's clear does not empty the delegate's list.
        delegate.onSuccess(requestType, networkItems.toList())
      }
    }
    networksRef.addListenerForSingleValueEvent(listener)
  }

  fun getAboutUsInfo(delegate: NetworkResponseDelegate, requestType: NetworkEnum) {
    val firebaseDB = FirebaseDatabase.getInstance()
    val ref = firebaseDB.reference
    val aboutRef = ref.child("About")
    val listener = object : ValueEventListener {
      override fun onDataChange(data: DataSnapshot) {
        val aboutItem = mutableListOf<String>()
        // Only children whose value reads as a String are kept, in snapshot order; the rest are
        // skipped.
        data.children.forEach { em ->
          val element = em.getValue(String::class.java)
          element?.let {
            aboutItem.add(it)
          }
        }
        delegate.onSuccess(requestType, aboutItem.toList())
      }

      override fun onCancelled(databaseError: DatabaseError) {
        delegate.onError(requestType, databaseError)
      }
    }
    aboutRef.addListenerForSingleValueEvent(listener)
  }

  fun getSocialInfo(delegate: NetworkResponseDelegate, requestType: NetworkEnum) {
    val firebaseDB = FirebaseDatabase.getInstance()
    val ref = firebaseDB.reference
    val aboutRef = ref.child("connections")
    val listener = object : ValueEventListener {
      override fun onDataChange(data: DataSnapshot) {
        // onSuccess fires once per child, so a delegate may receive several SocialItems for one
        // request.
        data.children.forEach { em ->
          val element = em.getValue(SocialItem::class.java)
          delegate.onSuccess(requestType, element!!)
        }
      }

      override fun onCancelled(databaseError: DatabaseError) {
        delegate.onError(requestType, databaseError)
      }
    }
    aboutRef.addListenerForSingleValueEvent(listener)
  }

  fun getAnnouncementInfo(delegate: NetworkResponseDelegate, requestType: NetworkEnum) {
    val firebaseDB = FirebaseDatabase.getInstance()
    val ref = firebaseDB.reference
    val aboutRef = ref.child("Announcement")
    val listener = object : ValueEventListener {
      override fun onDataChange(data: DataSnapshot) {
        // The announcement is a single string stored at the node itself, not a list of children.
        val message = data.value as String
        delegate.onSuccess(requestType, message)
      }

      override fun onCancelled(databaseError: DatabaseError) {
        delegate.onError(requestType, databaseError)
      }
    }
    aboutRef.addListenerForSingleValueEvent(listener)
  }

  fun getServicesNameFromFirebase() {
    val firebaseDB = FirebaseDatabase.getInstance()
    val ref = firebaseDB.reference
    val serviceNameRef = ref.child("ServiceNames")
    val listener = object : ValueEventListener {
      override fun onDataChange(dataSnapshot: DataSnapshot) {
        serviceName.clear()
        dataSnapshot.children.forEach { em ->
          em.getValue(String::class.java)?.let {
            serviceName.add(it)
          }
        }
      }

      override fun onCancelled(dataError: DatabaseError) {
      }
    }
    serviceNameRef.addListenerForSingleValueEvent(listener)
  }

  fun getNetworkNames(): List<NetworkItem> {
    // Returns a snapshot copy, which is empty until the first channel fetch completes.
    return networkItems.toList()
  }

}
