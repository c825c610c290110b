#!/usr/bin/env bash
# usage: try-include.sh WORKTREE_DIR REGEX
# Takes the files matching REGEX (grep -E, on paths relative to src/main/java) off
# build-excludes.txt, then runs exclude-failing.sh, which puts back those that still fail.
dir=$(cd "$1" && pwd); cd "$dir"
grep -vE "$2" build-excludes.txt > build-excludes.tmp || true
echo "trying $(( $(wc -l < build-excludes.txt) - $(wc -l < build-excludes.tmp) )) files"
mv build-excludes.tmp build-excludes.txt
bash "$(dirname "$0")/exclude-failing.sh" "$dir"
