// Stand-in for the Baidu map SDK search type MKSuggestionResult: a suggestion result.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
